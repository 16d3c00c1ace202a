package com.garnevel.house.scoring;

import java.util.Comparator;
import java.util.Map;

// Orders map entries by the numeric value of their values, descending
public class EntryValueComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Map.Entry entry1 = (Map.Entry) o1;
            Map.Entry entry2 = (Map.Entry) o2;

            return Integer.compare(((Number) entry2.getValue()).intValue(), ((Number) entry1.getValue()).intValue());
        }
    }
