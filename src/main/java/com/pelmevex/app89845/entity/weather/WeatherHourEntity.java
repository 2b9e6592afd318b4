/*
 * Declares no fields or methods, so instances carry no data; hourData lists use it as their
 * element type.
 */
package com.pelmevex.app89845.entity.weather;

public class WeatherHourEntity {
}
