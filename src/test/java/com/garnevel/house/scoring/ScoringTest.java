package com.garnevel.house.scoring;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ScoringTest {

    private static Map<String, Integer> level(String key, int score, int testId) {
        Map<String, Integer> in = new HashMap<>();
        in.put(key, score);
        return ScoreMapper.mapScores(in, testId);
    }

    /** testId 1 uses ScoreLevelMapper's table, any other id RawScoreConverter's; a missing factor is level 1. */
    @Test
    public void testIdPicksTableAndMissingFactorIsLevelOne() {
        // C = 8 is level 2 in ScoreLevelMapper, 3 in RawScoreConverter
        assertEquals(2, (int) level("C", 8, 1).get("C"));
        assertEquals(3, (int) level("C", 8, 2).get("C"));
        assertEquals(3, (int) level("C", 8, 0).get("C"));
        assertEquals(1, (int) level("C", 8, 1).get("A"));
        assertEquals(1, (int) level("C", 8, 2).get("Q4"));
    }

    /** Band edges of factor A in both tables, and a negative score giving level 10. */
    @Test
    public void bandEdgesAndNegativeScore() {
        int[][] levelMapper = {{0, 1}, {1, 1}, {2, 2}, {9, 5}, {10, 6}, {17, 9}, {18, 10}, {-1, 10}};
        for (int[] c : levelMapper) {
            assertEquals("A=" + c[0], c[1], (int) level("A", c[0], 1).get("A"));
        }
        int[][] raw = {{0, 1}, {1, 1}, {2, 2}, {6, 4}, {7, 5}, {16, 9}, {17, 10}, {-1, 10}};
        for (int[] c : raw) {
            assertEquals("A=" + c[0], c[1], (int) level("A", c[0], 2).get("A"));
        }
    }

    /** The seven career types from one input, and a total beyond every band giving 10. */
    @Test
    public void careerTypes() {
        String[] keys = {"A", "B", "C", "E", "F", "G", "H", "I", "M", "N", "O", "Q1", "Q2", "Q3", "Q4"};
        Map<String, Integer> fives = new HashMap<>();
        Map<String, Integer> twenties = new HashMap<>();
        for (String k : keys) {
            fives.put(k, 5);
            twenties.put(k, 20);
        }
        Map<String, Integer> types = CareerTypeCalculator.computeTypeScores(fives);
        assertEquals(7, types.size());
        // sums: 32, 51, 31, 71, 47, 60, 51
        assertEquals(5, (int) types.get("技术型"));
        assertEquals(5, (int) types.get("艺术型"));
        assertEquals(5, (int) types.get("教育型"));
        assertEquals(5, (int) types.get("科研型"));
        assertEquals(5, (int) types.get("服务型"));
        assertEquals(4, (int) types.get("管理型"));
        assertEquals(5, (int) types.get("社交型"));
        // 管理型 with every input 20 sums to 240, above the last band
        assertEquals(10, (int) CareerTypeCalculator.computeTypeScores(twenties).get("管理型"));
    }

    /** Entries are ordered by numeric value, largest first (10 before 9 before 2). */
    @Test
    @SuppressWarnings("unchecked")
    public void entriesSortByNumberDescending() {
        Map<String, Integer> m = new HashMap<>();
        m.put("a", 2);
        m.put("b", 10);
        m.put("c", 9);
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(m.entrySet());
        Collections.sort(entries, new EntryValueComparator());
        assertEquals(10, (int) entries.get(0).getValue());
        assertEquals(9, (int) entries.get(1).getValue());
        assertEquals(2, (int) entries.get(2).getValue());
    }
}
