/*
 * A lazy singleton that opens the "dm-db" database with the dev helper and keeps one session for
 * the history DAO. Callers save or delete HistoryNumBean rows through it.
 */
package polaris.downloader.data;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import polaris.downloader.PoApplication;

public class HistoryManager {

  private static volatile HistoryManager instance;

  private HistoryDaoSession session;

  public HistoryManager(Context context) {
    HistoryDaoMaster.DevOpenHelper helper =
        new HistoryDaoMaster.DevOpenHelper(context == null ? PoApplication.getInstance() : context, "dm-db");
    // getWritableDb opens the database, and creates it or upgrades it through the helper if
    // needed.
    Database db = helper.getWritableDb();
    session = new HistoryDaoMaster(db).newSession();
  }

  /**
   * Double-checked locking on a volatile field creates one instance. The context is used only on
   * the first call, and later calls ignore it.
   */
  public static HistoryManager getInstance(Context context) {
    if (instance == null) {
      synchronized (HistoryManager.class) {
        if (instance == null) {
          instance = new HistoryManager(context);
        }
      }
    }
    return instance;
  }

  public static HistoryManager getDefaultInstance() {
    return getInstance(null);
  }

  public HistoryNumBeanDao getDao() {
    return session.getHistoryNumBeanDao();
  }

  /**
   * A null bean is ignored.
   */
  public void delete(HistoryNumBean bean) {
    if (bean != null) {
      getDao().delete(bean);
    }
  }

  public void save(HistoryNumBean historyNumBean) {
    if (historyNumBean != null) {
      // insertOrReplace uses the phone number as the key, so saving a number that is already
      // stored replaces its row and updates the time.
      getDao().insertOrReplace(historyNumBean);
    }
  }
}
