/*
 * Converts raw per-factor scores into levels from 1 to 10 for sixteen fixed factor keys.
 * mapToLevels handles each key on its own with the same pattern. It looks the key up, falls back
 * to level 1 when the lookup yields null, and otherwise picks the first band in an ordered if-else
 * chain that contains the score, then stores that level under the same key. Band widths and the
 * top threshold differ per key, so the tables cannot be folded into one formula without changing
 * results. The method is static and keeps no state; it only reads the input and builds a fresh
 * map.
 */
package com.garnevel.house.scoring;

import java.util.HashMap;
import java.util.Map;

/**
 * Declared final and used only through its static method.
 */
public final class ScoreLevelMapper {

    /**
     * The returned map always holds all sixteen keys A, B, C, E, F, G, H, I, L, M, N, O, Q1, Q2,
     * Q3 and Q4, each with a level from 1 to 10. That set covers every key computeTypeScores
     * reads, so passing this result there never hits a missing key. Input keys outside the sixteen
     * are ignored.
     */
    public static Map<String, Integer> mapToLevels(Map<String, Integer> typeScores) {
        Map<String, Integer> typeLevels = new HashMap<>();

        // A is read as Integer rather than int so that an absent key can be detected instead of
        // throwing on unboxing. A uses two-point bands from 0..1 up to 16..17, so 9 gives level 5,
        // and 18 or more gives level 10.
        Integer aScore = typeScores.get("A");
        if (aScore != null) {
            int level;
            if (aScore >= 0 && aScore <= 1) level = 1;
            else if (aScore >= 2 && aScore <= 3) level = 2;
            else if (aScore >= 4 && aScore <= 5) level = 3;
            else if (aScore >= 6 && aScore <= 7) level = 4;
            else if (aScore >= 8 && aScore <= 9) level = 5;
            else if (aScore >= 10 && aScore <= 11) level = 6;
            else if (aScore >= 12 && aScore <= 13) level = 7;
            else if (aScore >= 14 && aScore <= 15) level = 8;
            else if (aScore >= 16 && aScore <= 17) level = 9;
            else level = 10;
            typeLevels.put("A", level);
        } else {
            // An absent or null score gets the lowest level rather than being left out, which
            // keeps the key set complete.
            typeLevels.put("A", 1);
        }

        // B gives level 1 to 0..3, then one level per point, so 7 gives level 5, and 12 or more
        // gives level 10.
        Integer bScore = typeScores.get("B");
        if (bScore != null) {
            int level;
            if (bScore >= 0 && bScore <= 3) level = 1;
            else if (bScore == 4) level = 2;
            else if (bScore == 5) level = 3;
            else if (bScore == 6) level = 4;
            else if (bScore == 7) level = 5;
            else if (bScore == 8) level = 6;
            else if (bScore == 9) level = 7;
            else if (bScore == 10) level = 8;
            else if (bScore == 11) level = 9;
            else level = 10;
            typeLevels.put("B", level);
        } else {
            typeLevels.put("B", 1);
        }

        // C's bands are uneven: 0..7 gives level 1, then pairs, but 16..18 spans three points for
        // level 6, and 23 alone gives level 9. For example, 17 gives level 6, and 24 or more gives
        // level 10.
        Integer cScore = typeScores.get("C");
        if (cScore != null) {
            int level;
            if (cScore >= 0 && cScore <= 7) level = 1;
            else if (cScore >= 8 && cScore <= 9) level = 2;
            else if (cScore >= 10 && cScore <= 11) level = 3;
            else if (cScore >= 12 && cScore <= 13) level = 4;
            else if (cScore >= 14 && cScore <= 15) level = 5;
            else if (cScore >= 16 && cScore <= 18) level = 6;
            else if (cScore >= 19 && cScore <= 20) level = 7;
            else if (cScore >= 21 && cScore <= 22) level = 8;
            else if (cScore == 23) level = 9;
            else level = 10;
            typeLevels.put("C", level);
        } else {
            typeLevels.put("C", 1);
        }

        // For E, 9 alone gives level 4 and 18 alone gives level 9, with two-point bands between
        // them. For example, 10 gives level 5, and 19 or more gives level 10.
        Integer eScore = typeScores.get("E");
        if (eScore != null) {
            int level;
            if (eScore >= 0 && eScore <= 4) level = 1;
            else if (eScore >= 5 && eScore <= 6) level = 2;
            else if (eScore >= 7 && eScore <= 8) level = 3;
            else if (eScore == 9) level = 4;
            else if (eScore >= 10 && eScore <= 11) level = 5;
            else if (eScore >= 12 && eScore <= 13) level = 6;
            else if (eScore >= 14 && eScore <= 15) level = 7;
            else if (eScore >= 16 && eScore <= 17) level = 8;
            else if (eScore == 18) level = 9;
            else level = 10;
            typeLevels.put("E", level);
        } else {
            typeLevels.put("E", 1);
        }

        // For F, 4 alone gives level 2 and 11..13 gives level 6. For example, 12 gives level 6,
        // and 20 or more gives level 10.
        Integer fScore = typeScores.get("F");
        if (fScore != null) {
            int level;
            if (fScore >= 0 && fScore <= 3) level = 1;
            else if (fScore == 4) level = 2;
            else if (fScore >= 5 && fScore <= 6) level = 3;
            else if (fScore >= 7 && fScore <= 8) level = 4;
            else if (fScore >= 9 && fScore <= 10) level = 5;
            else if (fScore >= 11 && fScore <= 13) level = 6;
            else if (fScore >= 14 && fScore <= 15) level = 7;
            else if (fScore >= 16 && fScore <= 17) level = 8;
            else if (fScore >= 18 && fScore <= 19) level = 9;
            else level = 10;
            typeLevels.put("F", level);
        } else {
            typeLevels.put("F", 1);
        }

        // G mixes single points (9, 14, 17, 18) with pairs. For example, 14 gives level 6, and 19
        // or more gives level 10.
        Integer gScore = typeScores.get("G");
        if (gScore != null) {
            int level;
            if (gScore >= 0 && gScore <= 6) level = 1;
            else if (gScore >= 7 && gScore <= 8) level = 2;
            else if (gScore == 9) level = 3;
            else if (gScore >= 10 && gScore <= 11) level = 4;
            else if (gScore >= 12 && gScore <= 13) level = 5;
            else if (gScore == 14) level = 6;
            else if (gScore >= 15 && gScore <= 16) level = 7;
            else if (gScore == 17) level = 8;
            else if (gScore == 18) level = 9;
            else level = 10;
            typeLevels.put("G", level);
        } else {
            typeLevels.put("G", 1);
        }

        // For H, 8..10, 11..13 and 16..18 are three-point bands. For example, 10 gives level 5,
        // and 21 or more gives level 10.
        Integer hScore = typeScores.get("H");
        if (hScore != null) {
            int level;
            if (hScore >= 0 && hScore <= 2) level = 1;
            else if (hScore == 3) level = 2;
            else if (hScore >= 4 && hScore <= 5) level = 3;
            else if (hScore >= 6 && hScore <= 7) level = 4;
            else if (hScore >= 8 && hScore <= 10) level = 5;
            else if (hScore >= 11 && hScore <= 13) level = 6;
            else if (hScore >= 14 && hScore <= 15) level = 7;
            else if (hScore >= 16 && hScore <= 18) level = 8;
            else if (hScore >= 19 && hScore <= 20) level = 9;
            else level = 10;
            typeLevels.put("H", level);
        } else {
            typeLevels.put("H", 1);
        }

        // For I, 6 gives level 3, 7 gives level 4 and 14 gives level 8. For example, 7 gives level
        // 4, and 17 or more gives level 10.
        Integer iScore = typeScores.get("I");
        if (iScore != null) {
            int level;
            if (iScore >= 0 && iScore <= 3) level = 1;
            else if (iScore >= 4 && iScore <= 5) level = 2;
            else if (iScore == 6) level = 3;
            else if (iScore == 7) level = 4;
            else if (iScore >= 8 && iScore <= 9) level = 5;
            else if (iScore >= 10 && iScore <= 11) level = 6;
            else if (iScore >= 12 && iScore <= 13) level = 7;
            else if (iScore == 14) level = 8;
            else if (iScore >= 15 && iScore <= 16) level = 9;
            else level = 10;
            typeLevels.put("I", level);
        } else {
            typeLevels.put("I", 1);
        }

        // L is mapped here even though computeTypeScores never reads it. For example, 13 gives
        // level 7, and 17 or more gives level 10.
        Integer lScore = typeScores.get("L");
        if (lScore != null) {
            int level;
            if (lScore >= 0 && lScore <= 4) level = 1;
            else if (lScore >= 5 && lScore <= 6) level = 2;
            else if (lScore >= 7 && lScore <= 8) level = 3;
            else if (lScore == 9) level = 4;
            else if (lScore == 10) level = 5;
            else if (lScore >= 11 && lScore <= 12) level = 6;
            else if (lScore == 13) level = 7;
            else if (lScore >= 14 && lScore <= 15) level = 8;
            else if (lScore == 16) level = 9;
            else level = 10;
            typeLevels.put("L", level);
        } else {
            typeLevels.put("L", 1);
        }

        // M is the only evenly spaced table: 0..4 gives level 1, then two points per level. So 12
        // gives level 5, and 21 or more gives level 10.
        Integer mScore = typeScores.get("M");
        if (mScore != null) {
            int level;
            if (mScore >= 0 && mScore <= 4) level = 1;
            else if (mScore >= 5 && mScore <= 6) level = 2;
            else if (mScore >= 7 && mScore <= 8) level = 3;
            else if (mScore >= 9 && mScore <= 10) level = 4;
            else if (mScore >= 11 && mScore <= 12) level = 5;
            else if (mScore >= 13 && mScore <= 14) level = 6;
            else if (mScore >= 15 && mScore <= 16) level = 7;
            else if (mScore >= 17 && mScore <= 18) level = 8;
            else if (mScore >= 19 && mScore <= 20) level = 9;
            else level = 10;
            typeLevels.put("M", level);
        } else {
            typeLevels.put("M", 1);
        }

        // N has the lowest top threshold of all sixteen keys, with 15 or more giving level 10. For
        // example, 11 gives level 7 and 12 gives level 8.
        Integer nScore = typeScores.get("N");
        if (nScore != null) {
            int level;
            if (nScore >= 0 && nScore <= 2) level = 1;
            else if (nScore == 3) level = 2;
            else if (nScore >= 4 && nScore <= 5) level = 3;
            else if (nScore == 6) level = 4;
            else if (nScore >= 7 && nScore <= 8) level = 5;
            else if (nScore >= 9 && nScore <= 10) level = 6;
            else if (nScore == 11) level = 7;
            else if (nScore == 12) level = 8;
            else if (nScore >= 13 && nScore <= 14) level = 9;
            else level = 10;
            typeLevels.put("N", level);
        } else {
            typeLevels.put("N", 1);
        }

        // For O, 10..12 is the only three-point band above level 1. For example, 11 gives level 6,
        // and 19 or more gives level 10.
        Integer oScore = typeScores.get("O");
        if (oScore != null) {
            int level;
            if (oScore >= 0 && oScore <= 2) level = 1;
            else if (oScore >= 3 && oScore <= 4) level = 2;
            else if (oScore == 5) level = 3;
            else if (oScore >= 6 && oScore <= 7) level = 4;
            else if (oScore >= 8 && oScore <= 9) level = 5;
            else if (oScore >= 10 && oScore <= 12) level = 6;
            else if (oScore >= 13 && oScore <= 14) level = 7;
            else if (oScore >= 15 && oScore <= 16) level = 8;
            else if (oScore >= 17 && oScore <= 18) level = 9;
            else level = 10;
            typeLevels.put("O", level);
        } else {
            typeLevels.put("O", 1);
        }

        // For Q1, 0..5 gives level 1, and several single points (6, 7, 10, 15, 16) each take a
        // whole level. For example, 10 gives level 5, and 17 or more gives level 10.
        Integer q1Score = typeScores.get("Q1");
        if (q1Score != null) {
            int level;
            if (q1Score >= 0 && q1Score <= 5) level = 1;
            else if (q1Score == 6) level = 2;
            else if (q1Score == 7) level = 3;
            else if (q1Score >= 8 && q1Score <= 9) level = 4;
            else if (q1Score == 10) level = 5;
            else if (q1Score >= 11 && q1Score <= 12) level = 6;
            else if (q1Score >= 13 && q1Score <= 14) level = 7;
            else if (q1Score == 15) level = 8;
            else if (q1Score == 16) level = 9;
            else level = 10;
            typeLevels.put("Q1", level);
        } else {
            typeLevels.put("Q1", 1);
        }

        // For Q2, 13 gives level 7 and 16 gives level 9. For example, 13 gives level 7, and 17 or
        // more gives level 10.
        Integer q2Score = typeScores.get("Q2");
        if (q2Score != null) {
            int level;
            if (q2Score >= 0 && q2Score <= 3) level = 1;
            else if (q2Score == 4) level = 2;
            else if (q2Score >= 5 && q2Score <= 6) level = 3;
            else if (q2Score >= 7 && q2Score <= 8) level = 4;
            else if (q2Score >= 9 && q2Score <= 10) level = 5;
            else if (q2Score >= 11 && q2Score <= 12) level = 6;
            else if (q2Score == 13) level = 7;
            else if (q2Score >= 14 && q2Score <= 15) level = 8;
            else if (q2Score == 16) level = 9;
            else level = 10;
            typeLevels.put("Q2", level);
        } else {
            typeLevels.put("Q2", 1);
        }

        // For Q3, 0..5 gives level 1, then mostly pairs. For example, 10 gives level 4, and 19 or
        // more gives level 10.
        Integer q3Score = typeScores.get("Q3");
        if (q3Score != null) {
            int level;
            if (q3Score >= 0 && q3Score <= 5) level = 1;
            else if (q3Score >= 6 && q3Score <= 7) level = 2;
            else if (q3Score >= 8 && q3Score <= 9) level = 3;
            else if (q3Score == 10) level = 4;
            else if (q3Score >= 11 && q3Score <= 12) level = 5;
            else if (q3Score >= 13 && q3Score <= 14) level = 6;
            else if (q3Score >= 15 && q3Score <= 16) level = 7;
            else if (q3Score == 17) level = 8;
            else if (q3Score == 18) level = 9;
            else level = 10;
            typeLevels.put("Q3", level);
        } else {
            typeLevels.put("Q3", 1);
        }

        // Q4 has the widest upper bands, with 15..17 and 18..20 spanning three points each. For
        // example, 16 gives level 7, and 23 or more gives level 10.
        Integer q4Score = typeScores.get("Q4");
        if (q4Score != null) {
            int level;
            if (q4Score >= 0 && q4Score <= 3) level = 1;
            else if (q4Score >= 4 && q4Score <= 5) level = 2;
            else if (q4Score >= 6 && q4Score <= 7) level = 3;
            else if (q4Score >= 8 && q4Score <= 9) level = 4;
            else if (q4Score >= 10 && q4Score <= 12) level = 5;
            else if (q4Score >= 13 && q4Score <= 14) level = 6;
            else if (q4Score >= 15 && q4Score <= 17) level = 7;
            else if (q4Score >= 18 && q4Score <= 20) level = 8;
            else if (q4Score >= 21 && q4Score <= 22) level = 9;
            else level = 10;
            typeLevels.put("Q4", level);
        } else {
            typeLevels.put("Q4", 1);
        }

        // Returns a fresh map, so changes to it do not affect the caller's score map.
        return typeLevels;
    }

}
