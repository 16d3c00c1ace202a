/*
 * Turns per-factor scores into seven career-type levels, each from 1 to 10. For each type,
 * computeTypeScores adds up a fixed weighted mix of factor scores, counting some factors reversed
 * as (11 - score). It then walks an ordered chain of bands, where the first band is wide and the
 * rest are narrow, and stores the matching level under that type's label. Everything happens in
 * one static call that keeps no state, so calls are independent and the input map is only read.
 */
package com.garnevel.house.scoring;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only the static scoring method, so callers never need an instance.
 */
public class CareerTypeCalculator {

    /**
     * Precondition: the map must hold non-null values for A, B, C, E, F, G, H, I, M, N, O, Q1, Q2,
     * Q3 and Q4. Each get result is auto-unboxed inside an int expression, so a missing key or
     * null value throws NullPointerException before anything is returned. If every input lies in
     * 1..10, as the levels from ScoreLevelMapper.mapToLevels do, each (11 - x) term also lies in
     * 1..10. Every type's sum then starts exactly at its first band's lower bound.
     */
    public static Map<String, Integer> computeTypeScores(Map<String, Integer> questionScores) {
        // Receives exactly seven entries, one per type label, and each value is a level from 1 to
        // 10.
        Map<String, Integer> typeScores = new HashMap<>();

        // 技术型：B*1 + C*1 + G*1 + Q3*1 + (11-A)*1 + (11-F)*1
        int technicalScore = questionScores.get("B") + questionScores.get("C") +
                questionScores.get("G") + questionScores.get("Q3") +
                (11 - questionScores.get("A")) + (11 - questionScores.get("F"));
        // Technical bands are 6..21 for level 1, then three points per level up to 43..45, and 46
        // or more gives level 10. With every factor at 5, the sum is 5+5+5+5+6+6 = 32, which falls
        // in 31..33 and gives level 5.
        int technicalLevel;
        // The bands are contiguous and checked in order, so the first match wins. Changing one
        // bound shifts which sums land in the neighbouring level.
        if (technicalScore >= 6 && technicalScore <= 21) technicalLevel = 1;
        else if (technicalScore >= 22 && technicalScore <= 24) technicalLevel = 2;
        else if (technicalScore >= 25 && technicalScore <= 27) technicalLevel = 3;
        else if (technicalScore >= 28 && technicalScore <= 30) technicalLevel = 4;
        else if (technicalScore >= 31 && technicalScore <= 33) technicalLevel = 5;
        else if (technicalScore >= 34 && technicalScore <= 36) technicalLevel = 6;
        else if (technicalScore >= 37 && technicalScore <= 39) technicalLevel = 7;
        else if (technicalScore >= 40 && technicalScore <= 42) technicalLevel = 8;
        else if (technicalScore >= 43 && technicalScore <= 45) technicalLevel = 9;
        else technicalLevel = 10;
        typeScores.put("技术型", technicalLevel);

        // 艺术型：M*2 + I*2 + B*1 + E*1 + F*1 + Q1*1 + Q2*1 + (11-G)*1
        int artisticScore = questionScores.get("M") * 2 + questionScores.get("I") * 2 +
                questionScores.get("B") + questionScores.get("E") +
                questionScores.get("F") + questionScores.get("Q1") +
                questionScores.get("Q2") + (11 - questionScores.get("G"));
        // Artistic bands are 10..35, then five points per level, and 76 or more gives level 10.
        // With every factor at 5, the sum is 10+10+25+6 = 51, which gives level 5. The minimum
        // with inputs of 1 is 2+2+5+1 = 10.
        int artisticLevel;
        if (artisticScore >= 10 && artisticScore <= 35) artisticLevel = 1;
        else if (artisticScore >= 36 && artisticScore <= 40) artisticLevel = 2;
        else if (artisticScore >= 41 && artisticScore <= 45) artisticLevel = 3;
        else if (artisticScore >= 46 && artisticScore <= 50) artisticLevel = 4;
        else if (artisticScore >= 51 && artisticScore <= 55) artisticLevel = 5;
        else if (artisticScore >= 56 && artisticScore <= 60) artisticLevel = 6;
        else if (artisticScore >= 61 && artisticScore <= 65) artisticLevel = 7;
        else if (artisticScore >= 66 && artisticScore <= 70) artisticLevel = 8;
        else if (artisticScore >= 71 && artisticScore <= 75) artisticLevel = 9;
        else artisticLevel = 10;
        typeScores.put("艺术型", artisticLevel);

        // 教育型：B*1 + G*1 + Q3*1 + C*1 + H*1 + (11-Q4)*1
        int educationalScore = questionScores.get("B") + questionScores.get("G") +
                questionScores.get("Q3") + questionScores.get("C") +
                questionScores.get("H") + (11 - questionScores.get("Q4"));
        // Educational uses the same band table as technical. With every factor at 5, the sum is
        // 5*5 + 6 = 31, which gives level 5. Its minimum with inputs of 1 is also 6.
        int educationalLevel;
        if (educationalScore >= 6 && educationalScore <= 21) educationalLevel = 1;
        else if (educationalScore >= 22 && educationalScore <= 24) educationalLevel = 2;
        else if (educationalScore >= 25 && educationalScore <= 27) educationalLevel = 3;
        else if (educationalScore >= 28 && educationalScore <= 30) educationalLevel = 4;
        else if (educationalScore >= 31 && educationalScore <= 33) educationalLevel = 5;
        else if (educationalScore >= 34 && educationalScore <= 36) educationalLevel = 6;
        else if (educationalScore >= 37 && educationalScore <= 39) educationalLevel = 7;
        else if (educationalScore >= 40 && educationalScore <= 42) educationalLevel = 8;
        else if (educationalScore >= 43 && educationalScore <= 45) educationalLevel = 9;
        else educationalLevel = 10;
        typeScores.put("教育型", educationalLevel);

        // 科研型：B*2 + (11-A)*2 + (11-F)*2 + C*1 + E*1 + H*1 + Q1*1 + Q2*1 + (11-O)*1 + (11-N)*1
        int researchScore = questionScores.get("B") * 2 + (11 - questionScores.get("A")) * 2 +
                (11 - questionScores.get("F")) * 2 + questionScores.get("C") +
                questionScores.get("E") + questionScores.get("H") +
                questionScores.get("Q1") + questionScores.get("Q2") +
                (11 - questionScores.get("O")) + (11 - questionScores.get("N"));
        // Research bands are 13..52, then five points per level, and 93 or more gives level 10.
        // With every factor at 5, the sum is 10+12+12+25+6+6 = 71, which gives level 5. Doubling B
        // and the reversed A and F makes those three factors weigh twice as much as the rest.
        int researchLevel;
        if (researchScore >= 13 && researchScore <= 52) researchLevel = 1;
        else if (researchScore >= 53 && researchScore <= 57) researchLevel = 2;
        else if (researchScore >= 58 && researchScore <= 62) researchLevel = 3;
        else if (researchScore >= 63 && researchScore <= 67) researchLevel = 4;
        else if (researchScore >= 68 && researchScore <= 72) researchLevel = 5;
        else if (researchScore >= 73 && researchScore <= 77) researchLevel = 6;
        else if (researchScore >= 78 && researchScore <= 82) researchLevel = 7;
        else if (researchScore >= 83 && researchScore <= 87) researchLevel = 8;
        else if (researchScore >= 88 && researchScore <= 92) researchLevel = 9;
        else researchLevel = 10;
        typeScores.put("科研型", researchLevel);

        // 服务型：A*2 + F*2 + G*1 + N*1 + Q3*1 + (11-E)*1 + (11-Q4)*1
        int serviceScore = questionScores.get("A") * 2 + questionScores.get("F") * 2 +
                questionScores.get("G") + questionScores.get("N") +
                questionScores.get("Q3") + (11 - questionScores.get("E")) +
                (11 - questionScores.get("Q4"));
        // Service bands are 9..33, then four points per level, and 66 or more gives level 10. With
        // every factor at 5, the sum is 10+10+5+5+5+6+6 = 47, which gives level 5.
        int serviceLevel;
        if (serviceScore >= 9 && serviceScore <= 33) serviceLevel = 1;
        else if (serviceScore >= 34 && serviceScore <= 37) serviceLevel = 2;
        else if (serviceScore >= 38 && serviceScore <= 41) serviceLevel = 3;
        else if (serviceScore >= 42 && serviceScore <= 45) serviceLevel = 4;
        else if (serviceScore >= 46 && serviceScore <= 49) serviceLevel = 5;
        else if (serviceScore >= 50 && serviceScore <= 53) serviceLevel = 6;
        else if (serviceScore >= 54 && serviceScore <= 57) serviceLevel = 7;
        else if (serviceScore >= 58 && serviceScore <= 61) serviceLevel = 8;
        else if (serviceScore >= 62 && serviceScore <= 65) serviceLevel = 9;
        else serviceLevel = 10;
        typeScores.put("服务型", serviceLevel);

        // 管理型：C*2 + G*2 + Q3*2 + B*1 + E*1 + H*1 + N*1 + Q1*1 + Q2*1
        int managerialScore = questionScores.get("C") * 2 + questionScores.get("G") * 2 +
                questionScores.get("Q3") * 2 + questionScores.get("B") +
                questionScores.get("E") + questionScores.get("H") +
                questionScores.get("N") + questionScores.get("Q1") +
                questionScores.get("Q2");
        // Managerial bands are 12..47, then five points per level, and 88 or more gives level 10.
        // With every factor at 5, the sum is 10+10+10+30 = 60, which lands in 58..62 and gives
        // level 4. So equal inputs do not give equal levels across types.
        int managerialLevel;
        if (managerialScore >= 12 && managerialScore <= 47) managerialLevel = 1;
        else if (managerialScore >= 48 && managerialScore <= 52) managerialLevel = 2;
        else if (managerialScore >= 53 && managerialScore <= 57) managerialLevel = 3;
        else if (managerialScore >= 58 && managerialScore <= 62) managerialLevel = 4;
        else if (managerialScore >= 63 && managerialScore <= 67) managerialLevel = 5;
        else if (managerialScore >= 68 && managerialScore <= 72) managerialLevel = 6;
        else if (managerialScore >= 73 && managerialScore <= 77) managerialLevel = 7;
        else if (managerialScore >= 78 && managerialScore <= 82) managerialLevel = 8;
        else if (managerialScore >= 83 && managerialScore <= 87) managerialLevel = 9;
        else managerialLevel = 10;
        typeScores.put("管理型", managerialLevel);

        // 社交型：F*2 + N*2 + H*2 + A*2 + E*1 + (11-O)*1
        int socialScore = questionScores.get("F") * 2 + questionScores.get("N") * 2 +
                questionScores.get("H") * 2 + questionScores.get("A") * 2 +
                questionScores.get("E") + (11 - questionScores.get("O"));
        // Social bands match the artistic table, 10..35 and then five points per level. With every
        // factor at 5, the sum is 10+10+10+10+5+6 = 51, which gives level 5.
        int socialLevel;
        if (socialScore >= 10 && socialScore <= 35) socialLevel = 1;
        else if (socialScore >= 36 && socialScore <= 40) socialLevel = 2;
        else if (socialScore >= 41 && socialScore <= 45) socialLevel = 3;
        else if (socialScore >= 46 && socialScore <= 50) socialLevel = 4;
        else if (socialScore >= 51 && socialScore <= 55) socialLevel = 5;
        else if (socialScore >= 56 && socialScore <= 60) socialLevel = 6;
        else if (socialScore >= 61 && socialScore <= 65) socialLevel = 7;
        else if (socialScore >= 66 && socialScore <= 70) socialLevel = 8;
        else if (socialScore >= 71 && socialScore <= 75) socialLevel = 9;
        else socialLevel = 10;
        typeScores.put("社交型", socialLevel);



        // Returns a newly built HashMap, so its iteration order is not the order in which the
        // types were computed. Callers must look levels up by label.
        return typeScores;
    }

}
