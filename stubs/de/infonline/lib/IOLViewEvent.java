/* Stand-in for the INFOnline library (see IOLSessionType): a view event of a session. */
package de.infonline.lib;

public class IOLViewEvent {
    public enum IOLViewEventType {
        Appeared
    }

    public final IOLViewEventType type;
    public final String category;
    public final String comment;

    public IOLViewEvent(IOLViewEventType type, String category, String comment) {
        this.type = type;
        this.category = category;
        this.comment = comment;
    }
}
