package com.garnevel.house.scoring;

import java.util.Comparator;
import java.util.Map;

// Orders map entries by the string form of their values, descending
public class EntryValueComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Map.Entry entry1 = (Map.Entry) o1;
            Map.Entry entry2 = (Map.Entry) o2;

            // Compares text, not numbers, so value 9 ranks ahead of 10 because "9" > "10".
            return entry2.getValue().toString().compareTo(entry1.getValue().toString());
        }
    }
