package model;

/**
 * The signed-in user. The constructor takes a server account row in column order; accessToken is
 * set apart, from the reply's "token".
 */
public final class User {
    public String customerId;
    public String firstName;
    public String lastName;
    public String email;
    public String gender;
    public String phone;
    public String birthDate;
    public String photoUrl;
    public String accessToken;

    public User(String customerId, String firstName, String lastName, String email,
                        String gender, String phone, String birthDate, String photoUrl) {
        this.customerId = customerId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.gender = gender;
        this.phone = phone;
        this.birthDate = birthDate;
        this.photoUrl = photoUrl;
    }
}
