// Stand-in for javax.comm, handing on to jSerialComm: thrown by SerialPort when jSerialComm rejects
// a setting.
package javax.comm;

public class UnsupportedCommOperationException extends Exception {
	public UnsupportedCommOperationException(String message) {
		super(message);
	}
}
