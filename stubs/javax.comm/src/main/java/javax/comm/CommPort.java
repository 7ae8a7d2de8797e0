// Stand-in for javax.comm, handing on to jSerialComm: a port opened by CommPortIdentifier.open;
// SerialPort does the work.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort {
	public abstract InputStream getInputStream() throws IOException;

	public abstract OutputStream getOutputStream() throws IOException;

	public abstract void close();
}
