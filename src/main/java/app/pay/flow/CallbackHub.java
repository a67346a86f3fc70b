package app.pay.flow;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared list of Listener2 callbacks, reached through the static instance field.
 */
public class CallbackHub {
	public static CallbackHub instance;
	public List<Listener2> listeners = new ArrayList<>();

	public interface Listener2 {
		void close();
	}
}
