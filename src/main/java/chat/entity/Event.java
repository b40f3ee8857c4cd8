/*
 * Carries a chat event type and an optional conversation, built through the nested Builder because
 * the constructor is private. Both fields are final, so an Event never changes after build, and
 * any field the Builder was not given stays null.
 */
package chat.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * A chat event posted on JMessage's EventBus, e.g. a conversation that was just created.
 */
public class Event {
    private final EventType type;
    private final Conversation conversation;

    private Event(EventType type, Conversation conversation) {
        this.type = type;
        this.conversation = conversation;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    /**
     * Setters return the builder so calls can be chained before build().
     */
    public static class Builder {
        private EventType type;
        private Conversation conversation;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Event build() {
            return new Event(type, conversation);
        }
    }
}
