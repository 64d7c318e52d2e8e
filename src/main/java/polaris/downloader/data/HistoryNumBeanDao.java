/*
 * Maps HistoryNumBean to the HISTORY_NUM_BEAN table. Column 0 is the phone number, which is the
 * key, and column 1 is the time. The key is the string the caller sets, not a row id generated by
 * SQLite.
 */
package polaris.downloader.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HistoryNumBeanDao extends AbstractDao {

  public static final String TABLENAME = "HISTORY_NUM_BEAN";

  public HistoryNumBeanDao(DaoConfig config, HistoryDaoSession daoSession) {
    super(config, daoSession);
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }

  @Override
  public Object getKey(Object entity) {
    HistoryNumBean historyNumBean = (HistoryNumBean) entity;
    // A null entity gives a null key.
    return historyNumBean != null ? historyNumBean.getPhoneNum() : null;
  }

  @Override
  public boolean hasKey(Object entity) {
    HistoryNumBean historyNumBean = (HistoryNumBean) entity;
    // The entity must not be null. A row has a key only once a phone number has been set.
    return historyNumBean.getPhoneNum() != null;
  }

  @Override
  protected Object updateKeyAfterInsert(Object entity, long rowId) {
    HistoryNumBean historyNumBean = (HistoryNumBean) entity;
    return historyNumBean.getPhoneNum();
  }

  @Override
  public Object readKey(Cursor cursor, int offset) {
    // offset is the cursor column where this entity's columns begin.
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }

  @Override
  public void readEntity(Cursor cursor, Object entity, int offset) {
    HistoryNumBean historyNumBean = (HistoryNumBean) entity;

    historyNumBean.setPhoneNum(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    historyNumBean.setTime(cursor.getLong(offset + 1));
  }

  @Override
  protected void bindValues(SQLiteStatement stmt, Object entity) {
    // Bindings are cleared first, so a null phone number leaves parameter 1 unbound instead of
    // reusing a value from an earlier use of the statement.
    stmt.clearBindings();
    HistoryNumBean historyNumBean = (HistoryNumBean) entity;

    String phoneNum = historyNumBean.getPhoneNum();
    if (phoneNum != null) {
      // Parameter indexes start at 1: 1 is the phone number and 2 is the time.
      stmt.bindString(1, phoneNum);
    }
    stmt.bindLong(2, historyNumBean.getTime());
  }

  @Override
  public Object readEntity(Cursor cursor, int offset) {
    HistoryNumBean historyNumBean =
        new HistoryNumBean(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.getLong(offset + 1));
    return historyNumBean;
  }

  @Override
  protected void bindValues(DatabaseStatement stmt, Object entity) {
    stmt.clearBindings();
    HistoryNumBean historyNumBean = (HistoryNumBean) entity;

    String phoneNum = historyNumBean.getPhoneNum();
    if (phoneNum != null) {
      stmt.bindString(1, phoneNum);
    }
    stmt.bindLong(2, historyNumBean.getTime());
  }

  public static class Properties {
    /**
     * Ordinal 0 is marked as the primary key and maps to column M_PHONE_NUM.
     */
    public final static Property MPhoneNum = new Property(0, String.class, "mPhoneNum", true, "M_PHONE_NUM");
    public final static Property Time = new Property(1, long.class, "time", false, "TIME");
  }

}
