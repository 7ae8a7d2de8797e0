/* Stand-in of the SDK template: CLI command prototypes, rewritten by the CLI wizard. */
int	cmdHelp(char*);
void cliCmdInit(void);
