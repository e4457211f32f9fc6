/*
 * Java proxy for a Go error event whose single field, the message, is fetched from Go on every
 * call.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class ErrorEvent implements Seq.Proxy {
    static {
        // Centrifuge.touch is called when this class initializes, ahead of any constructor or
        // native call.
        Centrifuge.touch();
    }
    
    private final int refnum;
    
    public ErrorEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public ErrorEvent() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }
    
    private static native int __New();
    
    public final native String getMessage();
    public final native void setMessage(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ErrorEvent)) {
            return false;
        }
        ErrorEvent that = (ErrorEvent)o;
        // Equal messages, or two null messages, make two ErrorEvent handles equal whichever Go
        // objects they reference.
        if (that.getMessage() != this.getMessage()) {
            if (this.getMessage() == null || !this.getMessage().equals(that.getMessage()))
                return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getMessage()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ErrorEvent").append("{");
        b.append("Message:").append(getMessage()).append(",");
        // An event with message closed prints as ErrorEvent{Message:closed,}.
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }

}
