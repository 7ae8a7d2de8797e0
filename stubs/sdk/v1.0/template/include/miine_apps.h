/* Stand-in of the SDK template: build options of the project. */
#define MIINEPORT_PLATFORM                          MIINEPORT_E1
