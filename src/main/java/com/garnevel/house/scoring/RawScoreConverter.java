package com.garnevel.house.scoring;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts per-dimension scores into levels 1 to 10. The result always holds exactly A, B, C, E,
 * F, G, H, I, L, M, N, O, Q1, Q2, Q3 and Q4, and other input keys are dropped. Each key has its
 * own cut points. scoreMap must not be null.
 */
public final class RawScoreConverter {
    public static Map<String, Integer> convertRawScores(Map<String, Integer> scoreMap) {
        Map<String, Integer> raw = new HashMap<>();
        // An absent key and a key mapped to null both give level 1, the same as the lowest band. A
        // missing dimension cannot be told apart from a low score.
        if (scoreMap.get("A") != null ) {
            // A bands: 0-1 is 1, 2-3 is 2, 4-5 is 3, 6 is 4, 7-8 is 5, 9-11 is 6, 12-13 is 7, 14
            // is 8, 15-16 is 9, 17 and up is 10. For example, 10 gives 6.
            int score = scoreMap.get("A");
            // The initial 0 is always overwritten, so level 0 never reaches the result.
            int symptomLevel = 0;

            // 负分不在任何区间内，按最高等级处理
            if (score < 0) {
                // Keep the negative check first in every block. Otherwise any negative score would
                // pass the first upper bound and get level 1 instead of 10.
                symptomLevel = 10;
            } else if (score <= 1) {
                symptomLevel = 1;
            } else if (score <= 3) {
                symptomLevel = 2;
            } else if (score <= 5) {
                symptomLevel = 3;
            } else if (score <= 6) {
                symptomLevel = 4;
            } else if (score <= 8) {
                symptomLevel = 5;
            } else if (score <= 11) {
                symptomLevel = 6;
            } else if (score <= 13) {
                symptomLevel = 7;
            } else if (score <= 14) {
                symptomLevel = 8;
            } else if (score <= 16) {
                symptomLevel = 9;
            } else {
                symptomLevel = 10;
            }

            raw.put("A", symptomLevel);
        } else {
            // 如果维度分数不存在，设置默认值
            raw.put("A",1);
        }
        if(scoreMap.get("B") != null){
            int score = scoreMap.get("B");
            // 根据规则确定原始分等级
            int rawsub = 0;

            // Above 3, B checks exact values, one level per point. For example, 7 gives 5, 11
            // gives 9, and 12 or more gives 10.
            if (score < 0) {
                rawsub = 10;
            } else if (score <= 3) {
                rawsub = 1;
            } else if (score == 4) {
                rawsub = 2;
            } else if (score == 5) {
                rawsub = 3;
            } else if (score == 6) {
                rawsub = 4;
            } else if (score == 7) {
                rawsub = 5;
            } else if (score == 8) {
                rawsub = 6;
            } else if (score == 9) {
                rawsub = 7;
            } else if(score == 10){
                rawsub = 8;
            }else if(score == 11){
                rawsub = 9;
            }else{
                rawsub = 10;
            }

            raw.put("B", rawsub);
        }else {
            raw.put("B",1);
        }
        if (scoreMap.get("C") !=null) {
            // C: 0-5 is level 1, and 23 and up is 10. It matches M up to 13 and then widens. For
            // example, 15 gives 6.
            int score = scoreMap.get("C");
            int rawStrategy = 0;

            if (score < 0) {
                rawStrategy = 10;
            } else if (score <= 5) {
                rawStrategy = 1;
            } else if (score <= 7) {
                rawStrategy = 2;
            } else if (score <= 9) {
                rawStrategy = 3;
            } else if (score <= 11) {
                rawStrategy = 4;
            } else if (score <=13) {
                rawStrategy = 5;
            }else if(score<=16){
                rawStrategy = 6;
            }else if (score <= 18) {
                rawStrategy = 7;
            } else if (score <= 20) {
                rawStrategy = 8;
            } else if (score <= 22) {
                rawStrategy = 9;
            } else {
                rawStrategy = 10;
            }

            raw.put("C", rawStrategy);
        } else {
            raw.put("C",1);
        }

        if (scoreMap.get("E") != null) {
            // E: 0-2 is level 1, and 18 and up is 10. For example, 11 gives 6.
            int score = scoreMap.get("E");
            int rawcope = 0;

            if (score < 0) {
                rawcope = 10;
            } else if (score <= 2) {
                rawcope = 1;
            } else if (score <= 4) {
                rawcope = 2;
            } else if (score <= 5) {
                rawcope = 3;
            } else if (score <= 7) {
                rawcope = 4;
            } else if (score <= 9) {
                rawcope = 5;
            } else if (score <= 12) {
                rawcope = 6;
            } else if (score <= 14) {
                rawcope = 7;
            } else if (score <= 15) {
                rawcope = 8;
            } else if (score <= 17) {
                rawcope = 9;
            } else {
                rawcope = 10;
            }

            raw.put("E", rawcope);
        } else {
            raw.put("E",1);
        }
        if( scoreMap.get("F") != null){
            // F: 0-3 is level 1, and 19 and up is 10. For example, 11 gives 6.
            int score = scoreMap.get("F");
            int rawresilience = 0;

            if (score < 0) {
                rawresilience = 10;
            } else if (score <= 3) {
                rawresilience = 1;
            } else if (score <= 4) {
                rawresilience = 2;
            } else if (score <= 6) {
                rawresilience = 3;
            } else if (score <= 7) {
                rawresilience = 4;
            } else if (score <= 9) {
                rawresilience = 5;
            } else if (score <= 12) {
                rawresilience = 6;
            } else if (score <= 14) {
                rawresilience = 7;
            } else if (score <= 16) {
                rawresilience = 8;
            } else if (score <= 18) {
                rawresilience = 9;
            } else {
                rawresilience = 10;
            }

            raw.put("F", rawresilience);
        }else {
            raw.put("F",1);
        }
        if(scoreMap.get("G") != null){
            // G: 0-5 is level 1, and 19 and up is 10. For example, 17 gives 8.
            int score = scoreMap.get("G");
            int rawd = 0;

            if (score < 0) {
                rawd = 10;
            } else if (score <= 5) {
                rawd = 1;
            } else if (score <= 7) {
                rawd = 2;
            } else if (score <= 9) {
                rawd = 3;
            } else if (score <= 10) {
                rawd = 4;
            } else if (score <= 12) {
                rawd = 5;
            } else if (score <= 14) {
                rawd = 6;
            } else if (score <= 16) {
                rawd = 7;
            } else if (score <= 17) {
                rawd = 8;
            } else if (score <= 18) {
                rawd = 9;
            } else {
                rawd = 10;
            }

            raw.put("G", rawd);
        } else {
            raw.put("G",1);
        }
        if(scoreMap.get("H")!= null){
            // H: 0-1 is level 1, and 20 and up is 10. For example, 5 gives 4.
            int score = scoreMap.get("H");
            int rawabilityLevel = 0;

            if (score < 0) {
                rawabilityLevel = 10;
            } else if (score <= 1) {
                rawabilityLevel = 1;
            } else if (score <= 2) {
                rawabilityLevel = 2;
            } else if (score <= 3) {
                rawabilityLevel = 3;
            } else if (score <= 6) {
                rawabilityLevel = 4;
            } else if (score <= 8) {
                rawabilityLevel = 5;
            } else if (score <= 11) {
                rawabilityLevel = 6;
            } else if (score <= 14) {
                rawabilityLevel = 7;
            } else if (score <= 16) {
                rawabilityLevel = 8;
            } else if (score <= 19) {
                rawabilityLevel = 9;
            } else {
                rawabilityLevel = 10;
            }

            raw.put("H", rawabilityLevel);
        }else {
            raw.put("H",1);
        }
        if( scoreMap.get("I")!= null){
            // I: 0-5 is level 1, and 18 and up is 10. For example, 14 gives 7.
            int score = scoreMap.get("I");
            int rawQ3 = 0;

            if (score < 0) {
                rawQ3 = 10;
            } else if (score <= 5) {
                rawQ3 = 1;
            } else if (score <= 6) {
                rawQ3 = 2;
            } else if (score <= 8) {
                rawQ3 = 3;
            } else if (score <= 9) {
                rawQ3 = 4;
            } else if (score <= 11) {
                rawQ3 = 5;
            } else if (score <= 13) {
                rawQ3 = 6;
            } else if (score <= 14) {
                rawQ3 = 7;
            } else if (score <= 16) {
                rawQ3 = 8;
            } else if (score <= 17) {
                rawQ3 = 9;
            } else {
                rawQ3 = 10;
            }

            raw.put("I", rawQ3);
        }else {
            raw.put("I",1);
        }
        if(  scoreMap.get("L")!= null){
            // L: 0-3 is level 1, and 17 and up is 10. For example, 9 gives 5.
            int score =  scoreMap.get("L");
            int rawQ4 = 0;

            if (score < 0) {
                rawQ4 = 10;
            } else if (score <= 3) {
                rawQ4 = 1;
            } else if (score <= 5) {
                rawQ4 = 2;
            } else if (score <= 6) {
                rawQ4 = 3;
            } else if (score <= 8) {
                rawQ4 = 4;
            } else if (score <= 10) {
                rawQ4 = 5;
            } else if (score <= 12) {
                rawQ4 = 6;
            } else if (score <= 13) {
                rawQ4 = 7;
            } else if (score <= 15) {
                rawQ4 = 8;
            } else if (score <= 16) {
                rawQ4 = 9;
            } else {
                rawQ4 = 10;
            }

            raw.put("L", rawQ4);
        }else {
            raw.put("L",1);
        }
        if(  scoreMap.get("M")!= null){
            // M: 0-5 is level 1, and 21 and up is 10. For example, 20 gives 9.
            int score = scoreMap.get("M");
            int rawQ5 = 0;

            if (score < 0) {
                rawQ5 = 10;
            } else if (score <= 5) {
                rawQ5 = 1;
            } else if (score <= 7) {
                rawQ5 = 2;
            } else if (score <= 9) {
                rawQ5 = 3;
            } else if (score <= 11) {
                rawQ5 = 4;
            } else if (score <= 13) {
                rawQ5 = 5;
            } else if (score <= 15) {
                rawQ5 = 6;
            } else if (score <= 17) {
                rawQ5 = 7;
            } else if (score <= 19) {
                rawQ5 = 8;
            } else if (score <= 20) {
                rawQ5 = 9;
            } else {
                rawQ5 = 10;
            }

            raw.put("M", rawQ5);
        }else {
            raw.put("M",1);
        }
        if(  scoreMap.get("N")!= null){
            // N: 0-2 is level 1, and 15 and up is 10. For example, 12 gives 8.
            int score = scoreMap.get("N");
            int rawQ6 = 0;

            if (score < 0) {
                rawQ6 = 10;
            } else if (score <= 2) {
                rawQ6 = 1;
            } else if (score <= 3) {
                rawQ6 = 2;
            } else if (score <= 4) {
                rawQ6 = 3;
            } else if (score <= 6) {
                rawQ6 = 4;
            } else if (score <= 8) {
                rawQ6 = 5;
            } else if (score <= 10) {
                rawQ6 = 6;
            } else if (score <= 11) {
                rawQ6 = 7;
            } else if (score <= 13) {
                rawQ6 = 8;
            } else if (score <= 14) {
                rawQ6 = 9;
            } else {
                rawQ6 = 10;
            }

            raw.put("N", rawQ6);
        }else {
            raw.put("N",1);
        }
        if(  scoreMap.get("O")!= null){
            // O: 0-2 is level 1, then each two points add a level, and 19 and up is 10. For
            // example, 9 gives 5.
            int score = scoreMap.get("O");
            int rawQ7 = 0;

            if (score < 0) {
                rawQ7 = 10;
            } else if (score <= 2) {
                rawQ7 = 1;
            } else if (score <= 4) {
                rawQ7 = 2;
            } else if (score <= 6) {
                rawQ7 = 3;
            } else if (score <= 8) {
                rawQ7 = 4;
            } else if (score <= 10) {
                rawQ7 = 5;
            } else if (score <= 12) {
                rawQ7 = 6;
            } else if (score <= 14) {
                rawQ7 = 7;
            } else if (score <= 16) {
                rawQ7 = 8;
            } else if (score <= 18) {
                rawQ7 = 9;
            } else {
                rawQ7 = 10;
            }

            raw.put("O", rawQ7);
        }else {
            raw.put("O",1);
        }
        if( scoreMap.get("Q1")!= null){
            // Q1: 0-4 is level 1, and 16 and up is 10. For example, 13 gives 7.
            int score = scoreMap.get("Q1");
            int rawQ8 = 0;

            if (score < 0) {
                rawQ8 = 10;
            } else if (score <= 4) {
                rawQ8 = 1;
            } else if (score <= 5) {
                rawQ8 = 2;
            } else if (score <= 7) {
                rawQ8 = 3;
            } else if (score <= 8) {
                rawQ8 = 4;
            } else if (score <= 10) {
                rawQ8 = 5;
            } else if (score <= 12) {
                rawQ8 = 6;
            } else if (score <= 13) {
                rawQ8 = 7;
            } else if (score <= 14) {
                rawQ8 = 8;
            } else if (score <= 15) {
                rawQ8 = 9;
            } else {
                rawQ8 = 10;
            }

            raw.put("Q1", rawQ8);
        }else {
            raw.put("Q1",1);
        }
        if( scoreMap.get("Q2")!= null){
            // Q2: 0-5 is level 1, and 19 and up is 10. For example, 16 gives 8.
            int score = scoreMap.get("Q2");
            int rawQ9 = 0;

            if (score < 0) {
                rawQ9 = 10;
            } else if (score <= 5) {
                rawQ9 = 1;
            } else if (score <= 7) {
                rawQ9 = 2;
            } else if (score <= 8) {
                rawQ9 = 3;
            } else if (score <= 10) {
                rawQ9 = 4;
            } else if (score <= 12) {
                rawQ9 = 5;
            } else if (score <= 14) {
                rawQ9 = 6;
            } else if (score <= 15) {
                rawQ9 = 7;
            } else if (score <= 17) {
                rawQ9 = 8;
            } else if (score <= 18) {
                rawQ9 = 9;
            } else {
                rawQ9 = 10;
            }

            raw.put("Q2", rawQ9);
        }else {
            raw.put("Q2",1);
        }
        if(  scoreMap.get("Q3")!= null){
            // Q3 matches Q2 from 9 upward but differs below. For example, 5 gives 2 here but 1 in
            // Q2.
            int score = scoreMap.get("Q3");
            int rawQ10 = 0;

            if (score < 0) {
                rawQ10 = 10;
            } else if (score <= 4) {
                rawQ10 = 1;
            } else if (score <= 6) {
                rawQ10 = 2;
            } else if (score <= 8) {
                rawQ10 = 3;
            } else if (score <= 10) {
                rawQ10 = 4;
            } else if (score <= 12) {
                rawQ10 = 5;
            } else if (score <= 14) {
                rawQ10 = 6;
            } else if (score <= 15) {
                rawQ10 = 7;
            } else if (score <= 17) {
                rawQ10 = 8;
            } else if (score <= 18) {
                rawQ10 = 9;
            } else {
                rawQ10 = 10;
            }

            raw.put("Q3", rawQ10);
        }else {
            raw.put("Q3",1);
        }
        if( scoreMap.get("Q4")!= null){
            // Q4: 0-2 is level 1, and 22 and up is 10. For example, 13 gives 6.
            int score = scoreMap.get("Q4");
            int rawQ11 = 0;

            if (score < 0) {
                rawQ11 = 10;
            } else if (score <= 2) {
                rawQ11 = 1;
            } else if (score <= 4) {
                rawQ11 = 2;
            } else if (score <= 6) {
                rawQ11 = 3;
            } else if (score <= 8) {
                rawQ11 = 4;
            } else if (score <= 11) {
                rawQ11 = 5;
            } else if (score <= 14) {
                rawQ11 = 6;
            } else if (score <= 16) {
                rawQ11 = 7;
            } else if (score <= 19) {
                rawQ11 = 8;
            } else if (score <= 21) {
                rawQ11 = 9;
            } else {
                rawQ11 = 10;
            }

            raw.put("Q4", rawQ11);
        } else {
            raw.put("Q4",1);
        }
        return raw;
    }
}
