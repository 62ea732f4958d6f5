/*
 * Holds a week of sign-in scores: a gift flag, a weekly sum, a seven-day count, today's record,
 * the week's day strings and per-day records. The setters store date strings as given, and they
 * are reformatted only when read. So getWeekDays and both nested getStreamTime getters never
 * return the raw values.
 */
package com.peltaza.androidapp.bean.integral;

import java.util.ArrayList;
import java.util.List;

public class SignScore {

    private boolean giftFlag;
    private int scoreWeekSum;
    private int sevenDays;
    private TodayStreamBean todayStream;
    private List<String> weekDays;
    private List<WeekStreamsBean> weekStreams;

    public boolean isGiftFlag() {
        return giftFlag;
    }

    public void setGiftFlag(boolean giftFlag) {
        this.giftFlag = giftFlag;
    }

    public int getScoreWeekSum() {
        return scoreWeekSum;
    }

    public void setScoreWeekSum(int scoreWeekSum) {
        this.scoreWeekSum = scoreWeekSum;
    }

    public int getSevenDays() {
        return sevenDays;
    }

    public void setSevenDays(int sevenDays) {
        this.sevenDays = sevenDays;
    }

    public TodayStreamBean getTodayStream() {
        return todayStream;
    }

    public void setTodayStream(TodayStreamBean todayStream) {
        this.todayStream = todayStream;
    }

    // Drops the year and turns "yyyy-MM-dd" into "MM.dd"
    public List<String> getWeekDays() {
        // Builds a fresh list on every call, so changes to the returned list do not reach the
        // stored one. If weekDays is null, size throws NullPointerException.
        List<String> list=new ArrayList<>();
        for(int i=0;i<weekDays.size();i++){
            // Each entry needs at least five characters or substring throws. Everything after the
            // fifth character is kept and every dash becomes a dot, so any time part after the
            // date would remain.
            list.add(weekDays.get(i).substring(5).replace("-","."));
        }
        return list;
    }

    public void setWeekDays(List<String> weekDays) {
        this.weekDays = weekDays;
    }

    public List<WeekStreamsBean> getWeekStreams() {
        return weekStreams;
    }

    public void setWeekStreams(List<WeekStreamsBean> weekStreams) {
        this.weekStreams = weekStreams;
    }

    public static class TodayStreamBean {

        private int score;
        private String streamTime;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getStreamTime() {
            // Keeps only characters 5 to 9, so anything after the date, such as a time, is
            // dropped. streamTime must be non-null and at least 10 characters long, or this
            // throws.
            return streamTime.substring(5, 10).replace("-", ".");
        }

        public void setStreamTime(String streamTime) {
            this.streamTime = streamTime;
        }
    }

    public static class WeekStreamsBean {

        private int score;
        private String streamTime;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getStreamTime() {
            // Same formatting as TodayStreamBean.getStreamTime, with the same null and length
            // requirements.
            return streamTime.substring(5, 10).replace("-", ".");
        }

        public void setStreamTime(String streamTime) {
            this.streamTime = streamTime;
        }
    }
}
