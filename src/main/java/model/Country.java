package model;

/**
 * A country of the dialog library's country list (dialog_country_row): its name, its ISO code
 * (its flag is the mipmap flag_ plus that code) and its dialling code.
 */
public class Country {
    public String name;
    public String isoCode;
    public String dialCode;
}
