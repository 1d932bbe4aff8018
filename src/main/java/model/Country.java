package model;

/**
 * A country of the dialog library's country list (dialog_country_row). Its binding reads nothing
 * of it beyond whether one is set.
 */
public class Country {
}
