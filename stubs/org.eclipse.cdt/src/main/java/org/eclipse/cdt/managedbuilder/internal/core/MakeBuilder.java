// Stand-in for CDT's make builder: the builder that C projects carry in their build spec, so that
// the IDE offers Build and Clean for them and sends their build events. It builds nothing, since
// the device's cross toolchain can't be had.
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.Map;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.IProgressMonitor;

public class MakeBuilder extends IncrementalProjectBuilder {
	/** The id of the builder extension in this bundle's plugin.xml. */
	public static final String ID = "org.eclipse.cdt.core.makeBuilder";

	/** Gives a project description this builder as its build command. */
	public static void addTo(IProjectDescription description) {
		ICommand command = description.newCommand();
		command.setBuilderName(ID);
		description.setBuildSpec(new ICommand[] {command});
	}

	@Override
	protected IProject[] build(int kind, Map<String, String> args, IProgressMonitor monitor) {
		return null;
	}
}
