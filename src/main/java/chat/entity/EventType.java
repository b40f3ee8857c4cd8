package chat.entity;

/**
 * What a chat Event tells its listeners.
 */
public enum EventType {
    createConversation
}
