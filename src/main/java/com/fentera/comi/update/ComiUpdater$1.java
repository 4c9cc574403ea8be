package com.fentera.comi.update;

import android.os.Parcel;
import android.os.Parcelable;

final class ComiUpdater$1 implements Parcelable.Creator {
	ComiUpdater$1() {
	}

	@Override
	public final ComiUpdater createFromParcel(Parcel source) {
		return new ComiUpdater(source);
	}

	@Override
	public final ComiUpdater[] newArray(int size) {
		return new ComiUpdater[size];
	}
}
