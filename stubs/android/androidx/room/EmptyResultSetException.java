// Stand-in for androidx.room:room-rxjava2's EmptyResultSetException (see RxRoom in this folder).
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
