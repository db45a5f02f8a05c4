package microsoft.exchange.webservices.data.sync;

import microsoft.exchange.webservices.data.attribute.EditorBrowsable;
import microsoft.exchange.webservices.data.core.enumeration.attribute.EditorBrowsableState;
import microsoft.exchange.webservices.data.core.enumeration.sync.ChangeType;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceLocalException;
import microsoft.exchange.webservices.data.core.service.ServiceObject;
import microsoft.exchange.webservices.data.property.complex.ServiceId;

/**
 * Represents the base class for changes synchronization changes.
 */
@EditorBrowsable(state = EditorBrowsableState.Never)
public abstract class Change {

  /** The change type. */
  private ChangeType changeType;

  /** The service object. */
  private ServiceObject serviceObject;

  /** The id. */
  private ServiceId id;

  /**
   * Initializes a new instance of the "Change" class.
   */
  protected Change() {
  }

  /**
   * Creates Id of the appropriate type.
   * 
   * @return The Id.
   */
  public abstract ServiceId createId();

  /**
   * Gets the type of the change.
   * 
   * @return the change type
   */
  public ChangeType getChangeType() {
    return changeType;
  }

  /**
   * Sets the type of the change.
   * 
   * @param changeType the change type of the change
   */
  public void setChangeType(ChangeType changeType) {
    this.changeType = changeType;
  }

  /**
   * Gets the service object to which the change applies.
   * 
   * @return the service object
   */
  public ServiceObject getServiceObject() {
    return serviceObject;
  }

  /**
   * Sets the service object to which the change applies.
   * 
   * @param serviceObject the service object
   */
  public void setServiceObject(ServiceObject serviceObject) {
    this.serviceObject = serviceObject;
  }

  /**
   * Gets the service Id of the item to which the change applies.
   * 
   * @return the id
   * @throws ServiceLocalException
   *         the service local exception
   */
  public ServiceId getId()
      throws ServiceLocalException{
    // A set service object takes precedence: its own Id is returned and the stored id is ignored.
    // The stored id is used only while no service object is set. Reading the object's Id may throw
    // ServiceLocalException.
    return (getServiceObject() != null) ? getServiceObject().getId() : id;
  }

  /**
   * Sets the id.
   * @param id the id to set
   */
  public void setId(ServiceId id) {
    // This value is returned by getId only while getServiceObject() is null. Setting a service
    // object later hides it without clearing it.
    this.id = id;
  }

}
