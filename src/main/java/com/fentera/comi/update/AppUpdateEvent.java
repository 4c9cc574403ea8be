/*
 * Event posted through EventCenter with the result of an update check, and Parcelable so it and
 * its updater can be written to a Parcel.
 */
package com.fentera.comi.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentera.comi.event.AbstractEvent;

public class AppUpdateEvent extends AbstractEvent implements Parcelable {

	public boolean hasUpdate;
	public boolean downloading;
	public boolean manualCheck;
	public ComiUpdater updater;
	
	public AppUpdateEvent() {
		hasUpdate = false;
		downloading = false;
		manualCheck = false;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Writes hasUpdate, manualCheck and the updater in that order, and the parcel constructor
		// reads them in the same order. downloading is not written, so it is false after reading
		// back.
		dest.writeValue(hasUpdate);
		dest.writeValue(manualCheck);
		dest.writeParcelable(updater, flags);
	}
	
    public static final Parcelable.Creator<AppUpdateEvent> CREATOR = new Parcelable.Creator<AppUpdateEvent>() {
		@Override
		public final AppUpdateEvent createFromParcel(Parcel source) {
			return new AppUpdateEvent(source);
		}

		@Override
		public final AppUpdateEvent[] newArray(int size) {
			return new AppUpdateEvent[size];
		}
	};
	
    private AppUpdateEvent(Parcel p){
		// readValue returns boxed Booleans, which the casts unbox.
		hasUpdate 			= (Boolean)p.readValue(null);
		manualCheck 		= (Boolean)p.readValue(null);
		updater = (ComiUpdater)p.readParcelable(ComiUpdater.class.getClassLoader());
    }
}
