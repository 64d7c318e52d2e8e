/*
 * The entity for one history row: a phone number, which is the table's key, and a time. It can
 * also be passed between components as a Parcelable.
 */
package polaris.downloader.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryNumBean implements Parcelable {

  public String phoneNum;
  private long time;

  /**
   * The no-argument constructor creates an empty entity, which readEntity(Cursor, Object, int) can
   * then fill.
   */
  public HistoryNumBean(){}

  /**
   * Reads the fields in the order that writeToParcel writes them.
   */
  protected HistoryNumBean(Parcel in) {
    phoneNum = in.readString();
    time = in.readLong();
  }

  public HistoryNumBean(String phoneNum, long time) {
    this.phoneNum = phoneNum;
    this.time = time;
  }

  public String getPhoneNum() {
    return this.phoneNum;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public void setPhoneNum(String phoneNum) {
    this.phoneNum = phoneNum;
  }

  public long getTime() {
    return this.time;
  }

  public static final Creator<HistoryNumBean> CREATOR = new Creator<HistoryNumBean>() {
    @Override
    public HistoryNumBean createFromParcel(Parcel in) {
      return new HistoryNumBean(in);
    }

    @Override
    public HistoryNumBean[] newArray(int size) {
      return new HistoryNumBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(phoneNum);
    parcel.writeLong(time);
  }
}
