/*
 * Holds one HistoryNumBeanDao per session. It is built from a copy of the master's configuration,
 * with its own identity scope.
 */
package polaris.downloader.data;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class HistoryDaoSession extends AbstractDaoSession {

  private final DaoConfig config;
  private final HistoryNumBeanDao historyNumBeanDao;

  public HistoryDaoSession(Database db, IdentityScopeType type,
      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
      daoConfigMap) {
    super(db);

    // The configuration is cloned, so the identity scope applies to this session only and the
    // master's shared map is left unchanged.
    config = daoConfigMap.get(HistoryNumBeanDao.class).clone();
    config.initIdentityScope(type);

    historyNumBeanDao = new HistoryNumBeanDao(config, this);

    // Registering the DAO lets the session's generic entity methods find it by
    // HistoryNumBean.class.
    registerDao(HistoryNumBean.class, historyNumBeanDao);
  }

  public HistoryNumBeanDao getHistoryNumBeanDao() {
    return historyNumBeanDao;
  }
}
