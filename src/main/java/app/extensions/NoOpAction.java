package app.extensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Empty default action for dialogs without a negative callback.
final class NoOpAction extends Lambda implements Function0 {

	/**
	 * Takes no arguments, hence arity 0.
	 */
	NoOpAction() {
		super(0);
	}

	public final void doNothing() {
	}

	@Override
	public Object invoke() {
		doNothing();
		// Returns Unit to satisfy Function0's object return.
		return Unit.INSTANCE;
	}

	/**
	 * Stateless, so one shared instance serves every caller.
	 */
	public static final NoOpAction INSTANCE = new NoOpAction();
}
