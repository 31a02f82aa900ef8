/*
 * Carries only which kind of hub data changed; subscribers switch on type.
 */
package app.protocol;

/**
 * EventBus event asking screens to reload what changed on the hub.
 */
public class UpdateInfo {
    public enum UpdateType {device_update, activity_update, device_update_i, ota_update}

    public UpdateType type;

    public UpdateInfo(UpdateType type) {
        this.type = type;
    }
}
