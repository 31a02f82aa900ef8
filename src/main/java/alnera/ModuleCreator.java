package alnera;

import miroto.IObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Creates modules through a binder interface; both methods may throw RemoteException when the
 * remote side fails.
 */
public interface ModuleCreator extends IInterface {

	/**
	 * Creates the module.
	 * 
	 * @param wrapper         the wrapper.
	 * @param moduleId        the module id.
	 * @param minModuleVersion the min module version.
	 * @param maxModuleVersion the max module version.
	 * @return the module.
	 * @throws RemoteException if a remote exception occurred.
	 */
	IObjectWrapper createModule(IObjectWrapper wrapper, String moduleId, int minModuleVersion,
                                IObjectWrapper maxModuleVersion) throws RemoteException;

	/**
	 * Creates the module force.
	 * 
	 * @param wrapper         the wrapper.
	 * @param moduleId        the module id.
	 * @param minModuleVersion the min module version.
	 * @param maxModuleVersion the max module version.
	 * @return the module.
	 * @throws RemoteException if a remote exception occurred.
	 */
	IObjectWrapper createModuleForce(IObjectWrapper wrapper, String moduleId, int minModuleVersion,
                                     IObjectWrapper maxModuleVersion) throws RemoteException;
}
