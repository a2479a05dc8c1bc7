/*
 * Supplies qm1 objects through four javax.inject Providers. get reads one value from each
 * provider, in the order the qm1 constructor takes them, and passes them to newInstance, which
 * builds the qm1. create is a static route to the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidedFactory implements mj1<qm1> {
	private final Provider<an1> firstProvider;
	private final Provider<an1> secondProvider;
	private final Provider<rl1> poolProvider;
	private final Provider<wm1> settingsProvider;

	public ProvidedFactory(Provider<an1> firstProvider,
	                       Provider<an1> secondProvider,
	                       Provider<rl1> poolProvider,
	                       Provider<wm1> settingsProvider){
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.poolProvider = poolProvider;
		this.settingsProvider = settingsProvider;
	}

	public static ProvidedFactory create(Provider<an1> firstProvider,
	                                     Provider<an1> secondProvider,
	                                     Provider<rl1> poolProvider,
	                                     Provider<wm1> settingsProvider){
		return new ProvidedFactory(firstProvider, secondProvider, poolProvider, settingsProvider);
	}

	public static qm1 newInstance(an1 firstProvider,
	                              an1 secondProvider,
	                              Object poolProvider,
	                              Object settingsProvider){
		// The last two arguments arrive as Object and are cast here, so a value of the wrong type
		// fails with ClassCastException at this call rather than at compile time.
		return new qm1(firstProvider, secondProvider, (rl1) poolProvider, (wm1) settingsProvider);
	}

	@Override
	public qm1 get(){
		// Every call asks all four providers again, so whether two results share dependencies
		// depends on those providers.
		return newInstance(firstProvider.get(), secondProvider.get(), poolProvider.get(), settingsProvider.get());
	}
}
