/*
 * Stand-in for Apache Derby's derbyrun.jar launcher, which no registry reachable here serves.
 * Written from its one caller, app.db.CreateDerby, which runs "java -jar derbyrun.jar server start"
 * and "java -jar derbyrun.jar server shutdown" in executionPath/lib. The pom builds it into
 * target/lib/derbyrun.jar, whose manifest Class-Path names the Derby jars beside it. "server" and
 * the arguments after it are handed on to Derby's own NetworkServerControl.
 */
public class DerbyRun {

    public static void main(String[] args) throws Exception {
        if (args.length == 0 || !args[0].equals("server")) {
            System.err.println("Usage: java -jar derbyrun.jar server start|shutdown|... [options]");
            System.exit(1);
        }
        String[] serverArgs = new String[args.length - 1];
        System.arraycopy(args, 1, serverArgs, 0, serverArgs.length);
        org.apache.derby.drda.NetworkServerControl.main(serverArgs);
    }
}
