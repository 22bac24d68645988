/*
 * Holds the sunrise time, sunset time, forecast text and icon, all as nullable strings. Equality
 * and hashing are by value over the four fields, so two instances with the same strings, or the
 * same nulls, match as keys or set members.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.response;

import java.util.Objects;

public class SolarWeatherNew {
        private String sunrise;
        private String sunset;
        private String forecast;
        private String icon;


    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getForecast() {
        return forecast;
    }

    public String getIcon() {
        return icon;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SolarWeatherNew solarWeather = (SolarWeatherNew) o;
            // Objects.equals treats two null fields as equal and never dereferences a null, so
            // partly filled instances compare without throwing.
            return Objects.equals(sunrise, solarWeather.sunrise) && Objects.equals(sunset, solarWeather.sunset) && Objects.equals(forecast, solarWeather.forecast) && Objects.equals(icon, solarWeather.icon);
        }

        @Override
        public int hashCode() {
            // A null field adds 0. The fields combine in declared order, each step multiplying by
            // 31, so swapping sunrise and sunset changes the hash.
            int result = sunrise != null ? sunrise.hashCode() : 0;
            result = 31 * result + (sunset != null ? sunset.hashCode() : 0);
            result = 31 * result + (forecast != null ? forecast.hashCode() : 0);
            result = 31 * result + (icon != null ? icon.hashCode() : 0);
            return result;
        }
    }
