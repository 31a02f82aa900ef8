package alnera;

import miroto.IObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote module loading interface; every call may throw RemoteException.
 */
public interface ModuleApi extends IInterface {

    /**
     * Returns the version.
     * 
     * @return the version.
     * @throws RemoteException if a remote exception occurred.
     */
    int getVersion() throws RemoteException;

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
     * Loads the module.
     * 
     * @param wrapper  the wrapper.
     * @param moduleId the module id.
     * @param aBoolean a boolean parameter.
     * @return the module.
     * @throws RemoteException if a remote exception occurred.
     */
    IObjectWrapper loadModule(IObjectWrapper wrapper, String moduleId, boolean aBoolean) throws RemoteException;

    /**
     * Checks the version.
     * 
     * @param wrapper  the wrapper.
     * @param moduleId the module id.
     * @param aBoolean a boolean parameter.
     * @return the version.
     * @throws RemoteException if remote exception occurred.
     */
    int checkVersion(IObjectWrapper wrapper, String moduleId, boolean aBoolean) throws RemoteException;

    /**
     * Creates the module local.
     * 
     * @param wrapper         the wrapper.
     * @param moduleId        the module id.
     * @param minModuleVersion the min module version.
     * @return the module.
     * @throws RemoteException if a remote exception occurred.
     */
    IObjectWrapper createModuleLocal(IObjectWrapper wrapper, String moduleId, int minModuleVersion) throws RemoteException;

    /**
     * Checks the version.
     * 
     * @param wrapper  the wrapper.
     * @param moduleId the module id.
     * @param aBoolean a boolean parameter.
     * @return the version.
     * @throws RemoteException if a remote exception occurred.
     */
    int checkVersionRemote(IObjectWrapper wrapper, String moduleId, boolean aBoolean) throws RemoteException;

    /**
     * Loads the module.
     * 
     * @param wrapper  the wrapper.
     * @param moduleId the module id.
     * @param minModuleVersion the min module version.
     * @return the module.
     * @throws RemoteException if a remote exception occurred.
     */
    IObjectWrapper loadModuleRemote(IObjectWrapper wrapper, String moduleId, int minModuleVersion) throws RemoteException;
}
