/*
 * The greenDAO master for schema version 1, which holds a single table, HISTORY_NUM_BEAN. The open
 * helper creates the table on a new database. The dev helper drops and recreates it on any version
 * change, so stored history is lost on upgrade. newSession builds sessions from the DAO
 * configuration registered in the constructor.
 */
package polaris.downloader.data;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class HistoryDaoMaster extends AbstractDaoMaster {

  public static final int SCHEMA_VERSION = 1;

  public static abstract class OpenHelper extends DatabaseOpenHelper {
    public OpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
      // The phone number is the text primary key, and the time is a required integer.
      db.execSQL("CREATE TABLE "
          + "\"HISTORY_NUM_BEAN\" (\"M_PHONE_NUM\" TEXT PRIMARY KEY NOT NULL ,\"TIME\" INTEGER NOT NULL );");
    }
  }

  public static class DevOpenHelper extends OpenHelper {
    public DevOpenHelper(Context context, String name) {
      super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      // Dropping the table deletes all rows before onCreate rebuilds it empty.
      db.execSQL("DROP TABLE IF EXISTS \"HISTORY_NUM_BEAN\"");
      onCreate(db);
    }
  }

  public HistoryDaoMaster(Database db) {
    super(db, SCHEMA_VERSION);
    // Registering here creates the DaoConfig that HistoryDaoSession later looks up by this class.
    registerDaoClass((Class) HistoryNumBeanDao.class);
  }

  @Override
  public HistoryDaoSession newSession() {
    // The session-wide identity scope is the default.
    return new HistoryDaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }

  @Override
  public HistoryDaoSession newSession(IdentityScopeType type) {
    return new HistoryDaoSession(db, type, daoConfigMap);
  }

}
