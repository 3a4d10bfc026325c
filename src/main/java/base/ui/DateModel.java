/*
 * Holds one entry of the date-select list as a single long timestamp.
 */
package base.ui;

public class DateModel {
    long timestamp;
}
