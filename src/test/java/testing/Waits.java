package testing;



import java.util.function.BooleanSupplier;

/** Waits until a condition, read on the app's main thread, holds, while the app talks to the stand-in servers. */
public final class Waits {
    private Waits() {
    }

    public static void until(String what, BooleanSupplier condition) {
        untilOn(what, () -> Screens.onMain(condition::getAsBoolean));
    }

    /** As until, reading the condition on the test thread (for what the app keeps off the main thread, as Room). */
    public static void untilHere(String what, BooleanSupplier condition) {
        untilOn(what, condition);
    }

    private static void untilOn(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
