// Stands in for the chat SDK's CaptchaData (data.model.event), a parameter of its listeners.
package im.crisp.client.internal.data.model.event;

public final class CaptchaData {}
