package app.db;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * A plain JDBC connection to the program's database, read from the javax.persistence.jdbc.*
 * properties that the entity manager factory uses too.
 */
public class MainDB {

    private final Properties props;
    private Connection connection;

    public MainDB(Properties props) throws ClassNotFoundException, IOException {
        this.props = props;
        Class.forName(props.getProperty("javax.persistence.jdbc.driver", "org.apache.derby.jdbc.ClientDriver"));
    }

    /**
     * A new connection, or the SQLException of the driver when the database cannot be reached.
     */
    public Connection getDbConnection() throws SQLException {
        connection = DriverManager.getConnection(props.getProperty("javax.persistence.jdbc.url"),
                props.getProperty("javax.persistence.jdbc.user"), props.getProperty("javax.persistence.jdbc.password"));
        return connection;
    }

    public Connection getCurrentOrCreateDbConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            return getDbConnection();
        }
        return connection;
    }

    public void doCloseDbConnection() throws SQLException {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
