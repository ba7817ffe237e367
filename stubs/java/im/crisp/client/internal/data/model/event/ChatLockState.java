// Stands in for the chat SDK's ChatLockState (data.model.event), passed to its listeners when the chat is locked or unlocked.
package im.crisp.client.internal.data.model.event;

public final class ChatLockState {

    private final boolean locked;

    public ChatLockState(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }
}
