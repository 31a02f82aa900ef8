/*
 * Holds three fixed UUID constants, parsed once when the class is initialized.
 */
package app.uuid;

import java.util.UUID;

public class ServiceUuids {

    /**
     * UUID.fromString throws IllegalArgumentException on malformed text, which would make class
     * initialization fail.
     */
    public static final UUID uuidOne
            = UUID.fromString("0000fdf2-0000-1000-8000-00805f9b34fb");

    public static final UUID uuidTwo
            = UUID.fromString("0000fa15-0000-1000-8000-00805f9b34fb");

    public static final UUID uuidThree
            = UUID.fromString("0000fa16-0000-1000-8000-00805f9b34fb");


}
