package javax.comm;

import java.util.Enumeration;
import java.util.Vector;

public class CommPortIdentifier {
	public static final int PORT_SERIAL = 1;
	private final String name;

	CommPortIdentifier(String name) {
		this.name = name;
	}

	public static Enumeration<CommPortIdentifier> getPortIdentifiers() {
		return new Vector<CommPortIdentifier>().elements();
	}

	public String getName() {
		return name;
	}

	public int getPortType() {
		return PORT_SERIAL;
	}

	public CommPort open(String owner, int timeout) throws PortInUseException {
		throw new PortInUseException(name);
	}
}
