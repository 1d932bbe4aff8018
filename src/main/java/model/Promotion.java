package model;

/**
 * A promotion of the user. qrData is the text its QR code is drawn from.
 */
public final class Promotion {
    public final String id;
    public final String title;
    public final String detail;
    public final String qrData;

    public Promotion(String id, String title, String detail, String qrData) {
        this.id = id;
        this.title = title;
        this.detail = detail;
        this.qrData = qrData;
    }
}
