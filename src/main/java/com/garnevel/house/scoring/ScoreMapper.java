package com.garnevel.house.scoring;

import java.util.Map;

/**
 * 分数映射工具类
 * 根据testId决定使用哪种映射方法
 */
public final class ScoreMapper {

    /**
     * 根据testId映射分数到等级
     * @param scoreMap 原始分数Map
     * @param testId 测评ID
     * @return 映射后的Map
     */
    public static Map<String, Integer> mapScores(Map<String, Integer> scoreMap, int testId) {
        Map<String, Integer> levels;
        // testId 1 uses ScoreLevelMapper. Every other id, unknown ones included, goes to
        // RawScoreConverter.
        if(testId == 1){
            levels = ScoreLevelMapper.mapToLevels(scoreMap);
        }else{
            levels = RawScoreConverter.convertRawScores(scoreMap);
        }
        return levels;
    }
}
