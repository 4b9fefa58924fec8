package org.altarix.services.common.util;

public class ServiceException {
}
