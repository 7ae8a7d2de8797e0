// Stand-in for javax.comm, handing on to jSerialComm: thrown by CommPortIdentifier.open when the
// configured device cannot be opened.
package javax.comm;

public class PortInUseException extends Exception {
	public PortInUseException(String message) {
		super(message);
	}
}
