/*
 * Converts a map of per-dimension raw scores into levels from 1 to 10, using a separate fixed
 * table of upper bounds for each of sixteen dimensions: A, B, C, E, F, G, H, I, L, M, N, O, Q1,
 * Q2, Q3 and Q4. Each dimension follows the same pattern. A missing or null score gives level 1
 * and a negative score gives level 10. Otherwise the first band whose upper bound covers the score
 * sets the level, and anything above the ninth band gives 10. The result always holds exactly
 * those sixteen keys, so any other input key is ignored; ScoreMapper uses it for every testId
 * other than 1.
 */
package com.garnevel.house.scoring;

import java.util.HashMap;
import java.util.Map;

public final class RawScoreConverter {
    /**
     * Fills a new HashMap and only reads scoreMap; a null scoreMap throws NullPointerException at
     * the first get. Each score is null-checked before it is unboxed to int, so unboxing never
     * sees null.
     */
    public static Map<String, Integer> convertRawScores(Map<String, Integer> scoreMap) {
        Map<String, Integer> raw = new HashMap<>();
        if (scoreMap.get("A") != null ) {
            int score = scoreMap.get("A");
            // The starting 0 never reaches the result, because every chain ends in an else that
            // assigns a level.
            int level = 0;

            // 负分不在任何区间内，按最高等级处理
            if (score < 0) {
                level = 10;
            } else if (score <= 1) {
                // Bands for A are 0-1: 1, 2-3: 2, 4-5: 3, 6: 4, 7-8: 5, 9-11: 6, 12-13: 7, 14: 8,
                // 15-16: 9, 17 and above: 10. For example, 7 fails <= 6 and passes <= 8, which
                // gives 5.
                level = 1;
            } else if (score <= 3) {
                level = 2;
            } else if (score <= 5) {
                level = 3;
            } else if (score <= 6) {
                level = 4;
            } else if (score <= 8) {
                level = 5;
            } else if (score <= 11) {
                level = 6;
            } else if (score <= 13) {
                level = 7;
            } else if (score <= 14) {
                level = 8;
            } else if (score <= 16) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("A", level);
        } else {
            // 如果维度分数不存在，设置默认值
            raw.put("A",1);
        }
        if(scoreMap.get("B") != null){
            int score = scoreMap.get("B");
            // 根据规则确定原始分等级
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 3) {
                level = 1;
            } else if (score == 4) {
                level = 2;
            } else if (score == 5) {
                level = 3;
            } else if (score == 6) {
                level = 4;
            } else if (score == 7) {
                level = 5;
            } else if (score == 8) {
                level = 6;
            } else if (score == 9) {
                level = 7;
            } else if(score == 10){
                level = 8;
            }else if(score == 11){
                level = 9;
            }else{
                level = 10;
            }

            raw.put("B", level);
        }else {
            raw.put("B",1);
        }
        if (scoreMap.get("C") !=null) {
            int score = scoreMap.get("C");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 5) {
                level = 1;
            } else if (score <= 7) {
                level = 2;
            } else if (score <= 9) {
                level = 3;
            } else if (score <= 11) {
                level = 4;
            } else if (score <=13) {
                level = 5;
            }else if(score<=16){
                level = 6;
            }else if (score <= 18) {
                level = 7;
            } else if (score <= 20) {
                level = 8;
            } else if (score <= 22) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("C", level);
        } else {
            raw.put("C",1);
        }

        if (scoreMap.get("E") != null) {
            int score = scoreMap.get("E");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 2) {
                level = 1;
            } else if (score <= 4) {
                level = 2;
            } else if (score <= 5) {
                level = 3;
            } else if (score <= 7) {
                level = 4;
            } else if (score <= 9) {
                level = 5;
            } else if (score <= 12) {
                level = 6;
            } else if (score <= 14) {
                level = 7;
            } else if (score <= 15) {
                level = 8;
            } else if (score <= 17) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("E", level);
        } else {
            raw.put("E",1);
        }
        if( scoreMap.get("F") != null){
            int score = scoreMap.get("F");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 3) {
                level = 1;
            } else if (score <= 4) {
                level = 2;
            } else if (score <= 6) {
                level = 3;
            } else if (score <= 7) {
                level = 4;
            } else if (score <= 9) {
                level = 5;
            } else if (score <= 12) {
                level = 6;
            } else if (score <= 14) {
                level = 7;
            } else if (score <= 16) {
                level = 8;
            } else if (score <= 18) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("F", level);
        }else {
            raw.put("F",1);
        }
        if(scoreMap.get("G") != null){
            int score = scoreMap.get("G");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 5) {
                level = 1;
            } else if (score <= 7) {
                level = 2;
            } else if (score <= 9) {
                level = 3;
            } else if (score <= 10) {
                level = 4;
            } else if (score <= 12) {
                level = 5;
            } else if (score <= 14) {
                level = 6;
            } else if (score <= 16) {
                level = 7;
            } else if (score <= 17) {
                level = 8;
            } else if (score <= 18) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("G", level);
        } else {
            raw.put("G",1);
        }
        if(scoreMap.get("H")!= null){
            int score = scoreMap.get("H");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 1) {
                level = 1;
            } else if (score <= 2) {
                level = 2;
            } else if (score <= 3) {
                level = 3;
            } else if (score <= 6) {
                level = 4;
            } else if (score <= 8) {
                level = 5;
            } else if (score <= 11) {
                level = 6;
            } else if (score <= 14) {
                level = 7;
            } else if (score <= 16) {
                level = 8;
            } else if (score <= 19) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("H", level);
        }else {
            raw.put("H",1);
        }
        if( scoreMap.get("I")!= null){
            int score = scoreMap.get("I");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 5) {
                level = 1;
            } else if (score <= 6) {
                level = 2;
            } else if (score <= 8) {
                level = 3;
            } else if (score <= 9) {
                level = 4;
            } else if (score <= 11) {
                level = 5;
            } else if (score <= 13) {
                level = 6;
            } else if (score <= 14) {
                level = 7;
            } else if (score <= 16) {
                level = 8;
            } else if (score <= 17) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("I", level);
        }else {
            raw.put("I",1);
        }
        if(  scoreMap.get("L")!= null){
            int score =  scoreMap.get("L");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 3) {
                level = 1;
            } else if (score <= 5) {
                level = 2;
            } else if (score <= 6) {
                level = 3;
            } else if (score <= 8) {
                level = 4;
            } else if (score <= 10) {
                level = 5;
            } else if (score <= 12) {
                level = 6;
            } else if (score <= 13) {
                level = 7;
            } else if (score <= 15) {
                level = 8;
            } else if (score <= 16) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("L", level);
        }else {
            raw.put("L",1);
        }
        if(  scoreMap.get("M")!= null){
            int score = scoreMap.get("M");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 5) {
                level = 1;
            } else if (score <= 7) {
                level = 2;
            } else if (score <= 9) {
                level = 3;
            } else if (score <= 11) {
                level = 4;
            } else if (score <= 13) {
                level = 5;
            } else if (score <= 15) {
                level = 6;
            } else if (score <= 17) {
                level = 7;
            } else if (score <= 19) {
                level = 8;
            } else if (score <= 20) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("M", level);
        }else {
            raw.put("M",1);
        }
        if(  scoreMap.get("N")!= null){
            int score = scoreMap.get("N");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 2) {
                level = 1;
            } else if (score <= 3) {
                level = 2;
            } else if (score <= 4) {
                level = 3;
            } else if (score <= 6) {
                level = 4;
            } else if (score <= 8) {
                level = 5;
            } else if (score <= 10) {
                level = 6;
            } else if (score <= 11) {
                level = 7;
            } else if (score <= 13) {
                level = 8;
            } else if (score <= 14) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("N", level);
        }else {
            raw.put("N",1);
        }
        if(  scoreMap.get("O")!= null){
            int score = scoreMap.get("O");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 2) {
                level = 1;
            } else if (score <= 4) {
                level = 2;
            } else if (score <= 6) {
                level = 3;
            } else if (score <= 8) {
                level = 4;
            } else if (score <= 10) {
                level = 5;
            } else if (score <= 12) {
                level = 6;
            } else if (score <= 14) {
                level = 7;
            } else if (score <= 16) {
                level = 8;
            } else if (score <= 18) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("O", level);
        }else {
            raw.put("O",1);
        }
        if( scoreMap.get("Q1")!= null){
            int score = scoreMap.get("Q1");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 4) {
                level = 1;
            } else if (score <= 5) {
                level = 2;
            } else if (score <= 7) {
                level = 3;
            } else if (score <= 8) {
                level = 4;
            } else if (score <= 10) {
                level = 5;
            } else if (score <= 12) {
                level = 6;
            } else if (score <= 13) {
                level = 7;
            } else if (score <= 14) {
                level = 8;
            } else if (score <= 15) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("Q1", level);
        }else {
            raw.put("Q1",1);
        }
        if( scoreMap.get("Q2")!= null){
            int score = scoreMap.get("Q2");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 5) {
                level = 1;
            } else if (score <= 7) {
                level = 2;
            } else if (score <= 8) {
                level = 3;
            } else if (score <= 10) {
                level = 4;
            } else if (score <= 12) {
                level = 5;
            } else if (score <= 14) {
                level = 6;
            } else if (score <= 15) {
                level = 7;
            } else if (score <= 17) {
                level = 8;
            } else if (score <= 18) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("Q2", level);
        }else {
            raw.put("Q2",1);
        }
        if(  scoreMap.get("Q3")!= null){
            int score = scoreMap.get("Q3");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 4) {
                level = 1;
            } else if (score <= 6) {
                level = 2;
            } else if (score <= 8) {
                level = 3;
            } else if (score <= 10) {
                level = 4;
            } else if (score <= 12) {
                level = 5;
            } else if (score <= 14) {
                level = 6;
            } else if (score <= 15) {
                level = 7;
            } else if (score <= 17) {
                level = 8;
            } else if (score <= 18) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("Q3", level);
        }else {
            raw.put("Q3",1);
        }
        if( scoreMap.get("Q4")!= null){
            int score = scoreMap.get("Q4");
            int level = 0;

            if (score < 0) {
                level = 10;
            } else if (score <= 2) {
                level = 1;
            } else if (score <= 4) {
                level = 2;
            } else if (score <= 6) {
                level = 3;
            } else if (score <= 8) {
                level = 4;
            } else if (score <= 11) {
                level = 5;
            } else if (score <= 14) {
                level = 6;
            } else if (score <= 16) {
                level = 7;
            } else if (score <= 19) {
                level = 8;
            } else if (score <= 21) {
                level = 9;
            } else {
                level = 10;
            }

            raw.put("Q4", level);
        } else {
            raw.put("Q4",1);
        }
        // Holds sixteen entries, each from 1 to 10, whatever scoreMap contained.
        return raw;
    }
}
