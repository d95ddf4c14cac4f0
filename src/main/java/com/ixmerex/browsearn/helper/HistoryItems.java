/*
 * Turns a flat list of search-history entries into rows for a list split into sections by day.
 * groupByDate reduces each entry's datetime to a day string and buckets the entries under it,
 * keeping days in the order they are first seen. buildItems then flattens that map into a header
 * row followed by its child rows for each day. clearItems and removeItem change the given list in
 * place and return that same list.
 */
package com.ixmerex.browsearn.helper;

import com.ixmerex.browsearn.model.SearchHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class HistoryItems {

    /**
     * Parses dateStr with currentFormat and prints it again with dateFormat, so with the formats
     * groupByDate passes, a timestamp that has a time part comes back as only day, month and year.
     * A parse failure prints the stack trace and returns an empty string.
     */
    public static String formatDate(String dateStr, String currentFormat, String dateFormat) {
        SimpleDateFormat fmt = new SimpleDateFormat(currentFormat);
        Date date = null;
        try
        {
            date = fmt.parse(dateStr);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        if (date == null) {
            return "";
        }
        SimpleDateFormat fmtOut = new SimpleDateFormat(dateFormat);
        return fmtOut.format(date);

    }

    public static List<ListItem> buildItems(LinkedHashMap<String, List<SearchHistory>> histories) {
        List<ListItem> list = new ArrayList<>();
        for (String key : histories.keySet()) {
            HeaderItem header  = new HeaderItem();
            header.setDate(key);
            list.add(header);
            for (SearchHistory history : histories.get(key)) {
                ChildItem child = new ChildItem();
                child.setEntry(history);
                list.add(child);
            }
        }

        return list;
    }

    public static List<ListItem> clearItems(List<ListItem> list) {
        list.clear();
        return list;
    }

    public static List<ListItem> removeItem(List<ListItem> list, ChildItem item) {
        // Removes only the first element equal to item. The header above it stays in the list even
        // when that day has no entries left.
        list.remove(item);
        return list;
    }

    public static LinkedHashMap<String, List<SearchHistory>> groupByDate(List<SearchHistory> histories) {
        LinkedHashMap<String, List<SearchHistory>> group = new LinkedHashMap<>();
        for (SearchHistory history : histories) {
            // Entries whose datetime does not parse in "dd MMM yyyy HH:mm:ss a" all fall under the ""
            // key rather than being dropped.
            String strDate = formatDate(history.datetime,"dd MMM yyyy HH:mm:ss a", "dd MMM yyyy");
            if (group.containsKey(strDate)) {
                group.get(strDate).add(history);
            } else {
                List<SearchHistory> keyItems = new ArrayList<>();
                keyItems.add(history);
                group.put(strDate, keyItems);
            }
        }
        return group;
    }
}
