/*
 * Weather response: a nested WeatherBean of image, text and temperature strings sits beside
 * top-level lunar, week and restriction strings. The class has only getters, so any field absent
 * from the input reads as null.
 */
package com.lornelor.dxyshn.dxyshn.model.mybeans;

public class Weather {
    private WeatherBean weather;
    private String lunar;
    private String week;
    private String restriction;

    public WeatherBean getWeather() {
        return weather;
    }

    public String getLunar() {
        return lunar;
    }

    public String getWeek() {
        return week;
    }

    public String getRestriction() {
        return restriction;
    }

    public static class WeatherBean {
        private String img;
        private String text;
        private String temperature;

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

        /**
         * Temperature is kept as a String; parse it before doing any arithmetic.
         */
        public String getTemperature() {
            return temperature;
        }
    }
}
