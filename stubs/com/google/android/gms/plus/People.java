// Stand-in for Google Play services' Plus People API: the current person is the local player.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Players;
import com.google.android.gms.plus.model.people.Person;

public final class People {
	People() { }

	public Person getCurrentPerson(GoogleApiClient client) { return new Person(Players.localName); }
}
