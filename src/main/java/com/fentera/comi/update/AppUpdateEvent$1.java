package com.fentera.comi.update;

import android.os.Parcel;
import android.os.Parcelable;

final class AppUpdateEvent$1 implements Parcelable.Creator {
	AppUpdateEvent$1() {
	}

	@Override
	public final AppUpdateEvent createFromParcel(Parcel source) {
		return new AppUpdateEvent(source, (byte) 0);
	}

	@Override
	public final AppUpdateEvent[] newArray(int size) {
		return new AppUpdateEvent[size];
	}
}
