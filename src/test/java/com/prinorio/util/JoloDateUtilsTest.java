package com.prinorio.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class JoloDateUtilsTest {

    @Test
    public void formatsLocalTimeAndDay() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2016, Calendar.MARCH, 8, 14, 5, 9);
        assertEquals("2016-03-08 14:05:09", JoloDateUtils.getTimeYMDHMS(c.getTimeInMillis()));
        assertEquals("2016-03-08", JoloDateUtils.getDAY(c.getTime()));
    }

    @Test
    public void missingEndTimeGivesEmptyText() {
        assertEquals("", JoloDateUtils.getTimeYMDHMS((Long) null));
    }
}
