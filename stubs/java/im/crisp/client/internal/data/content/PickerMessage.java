// Stands in for the chat SDK's picker message content (data.content.PickerMessage, with its PickerOption; the option is also named b.f in its callers): a question with options to choose from.
package im.crisp.client.internal.data.content;

import im.crisp.client.internal.chat.content.Content;

import java.util.List;

public final class PickerMessage implements Content {

    /** One choice of the picker. */
    public static final class PickerOption {
        private final String value;
        private final String text;
        private volatile boolean selected;

        public PickerOption(String value, String text) {
            this.value = value;
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    private final String id;
    private final String text;
    private final List<PickerOption> options;

    public PickerMessage(String id, String text, List<PickerOption> options) {
        this.id = id;
        this.text = text;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public List<PickerOption> getOptions() {
        return options;
    }

    /** Once an option is chosen, the picker takes no other choice. */
    public boolean isAnswered() {
        for (PickerOption option : options) {
            if (option.isSelected()) {
                return true;
            }
        }
        return false;
    }
}
